<!DOCTYPE html>
<html><body><p>Placeholder sales page from the stand-in web server.</p></body></html>
