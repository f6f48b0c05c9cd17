// The article page's script. The app calls updateImage, setNightMode and setTextSize; a tap on an
// image goes to the app's "toutiao" bridge: a picture still waiting to load is loaded, any other
// opens the photo viewer over all images (their remote URLs while they wait).
function updateImage(tag, url) {
    var images = document.getElementsByTagName('img');
    for (var i = 0; i < images.length; i++) {
        if (images[i].getAttribute('data-src') == tag) {
            images[i].src = url;
        }
    }
}

function setNightMode(night) {
    document.body.className = document.body.className.replace(/\b(day|night)\b/, night ? 'night' : 'day');
}

function setTextSize(level) {
    document.body.className = document.body.className.replace(/\bsize\d\b/, 'size' + level);
}

function isWaiting(image) {
    return image.src.indexOf('/loading.png') >= 0;
}

document.addEventListener('click', function (event) {
    var image = event.target;
    if (image.tagName != 'IMG' || !window.toutiao) {
        return;
    }
    if (isWaiting(image)) {
        window.toutiao.loadImage(image.getAttribute('data-src'));
        return;
    }
    var images = document.getElementsByTagName('img');
    var urls = [];
    for (var i = 0; i < images.length; i++) {
        urls.push(isWaiting(images[i]) ? images[i].getAttribute('data-src') : images[i].src);
    }
    window.toutiao.showImages(urls.join(','), image.src);
});
