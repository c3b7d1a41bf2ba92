// The card editor: draws the card's text (and logo) on a canvas, lets each line be edited, and
// hands the design and the picture to the app ("Android").
var card = {objects: [], backgroundImage: {fill: "#FFFFFF", width: 700, height: 400}};
var canvas, ctx, logo = null;

function draw() {
  var bg = card.backgroundImage || {};
  canvas.width = bg.width || 700;
  canvas.height = bg.height || 400;
  ctx.fillStyle = bg.fill || "#FFFFFF";
  ctx.fillRect(0, 0, canvas.width, canvas.height);
  if (logo) ctx.drawImage(logo, 20, 20, 80, 80);
  card.objects.forEach(function (o) {
    if ((o.type || "").toLowerCase() !== "text") return;
    ctx.fillStyle = o.fill || "#000000";
    ctx.font = (o.fontWeight || "") + " " + (o.fontSize || 24) + "px " + (o.fontFamily || "sans-serif");
    ctx.fillText(o.text || "", o.left || 0, o.top || 0);
  });
}

function fields() {
  var box = document.getElementById("fields");
  box.innerHTML = "";
  card.objects.forEach(function (o) {
    if ((o.type || "").toLowerCase() !== "text") return;
    var input = document.createElement("input");
    input.value = o.text || "";
    input.placeholder = o.itemType || "";
    input.oninput = function () { o.text = input.value; draw(); };
    box.appendChild(input);
  });
}

function picture() { return canvas.toDataURL("image/png"); }

function start(json) {
  if (json) card = JSON.parse(json);
  canvas = document.getElementById("card");
  ctx = canvas.getContext("2d");
  var src = Android.getlogosrc();
  if (src) { logo = new Image(); logo.onload = draw; logo.src = src; }
  fields();
  draw();
  document.getElementById("save").onclick = function () { Android.saveall(JSON.stringify(card), picture()); };
  document.getElementById("png").onclick = function () { Android.savePNG(picture()); };
  document.getElementById("pdf").onclick = function () { Android.saveTempPNG(picture()); };
}
