<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8"/>
<link rel="stylesheet" href="/Styles/style.css"/>
</head>
<body>
<p>Robot messages, installed with the app.</p>
</body>
</html>
