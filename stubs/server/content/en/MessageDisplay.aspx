<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8"/>
<link rel="stylesheet" href="/Styles/style.css"/>
</head>
<body>
<p>Placeholder robot-message view from the stand-in web server.</p>
</body>
</html>
