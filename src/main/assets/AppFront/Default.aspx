<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8"/>
<title>Robot mower</title>
<link rel="stylesheet" href="/Styles/style.css"/>
</head>
<body>
<h1>Robot mower</h1>
<p>Home page installed with the app, used until the web server sends a newer one.</p>
</body>
</html>
