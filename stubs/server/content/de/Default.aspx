<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8"/>
<title>Mähroboter</title>
<link rel="stylesheet" href="/Styles/style.css"/>
</head>
<body>
<h1>Mähroboter</h1>
<p>Platzhalter-Startseite des Ersatz-Webservers.</p>
</body>
</html>
