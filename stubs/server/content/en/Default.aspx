<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8"/>
<title>Robot mower</title>
<link rel="stylesheet" href="/Styles/style.css"/>
</head>
<body>
<h1>Robot mower</h1>
<p>Placeholder home page from the stand-in web server. The real page drives the app through buttonhook:// links and MobileAccess.</p>
</body>
</html>
