// Enlarges the statistics page for the phone screen once it has loaded.
document.body.style.zoom = "1.5";
