<!DOCTYPE html>
<html><body><p>Placeholder market page from the stand-in web server.</p></body></html>
