#!/usr/bin/env python3
"""Stands in for the app's backend, which can't be had here: answers the app's calls on localhost
from stubs/data.json. Usage: python3 stubs/server.py [--port N]  (default 8086).
Uploads are kept in stubs/uploads/; files/<name> serves them, then the images in stubs/files/."""
import argparse, json, mimetypes, os, re, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
UPLOADS, FILES = os.path.join(HERE, "uploads"), os.path.join(HERE, "files")
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    USERS = json.load(f)["users"]
NO_USER = ("10001", "用户未登录或登录已失效")


def form_files(ctype, body):
    """Parts of a multipart/form-data body: {field name: (file name, bytes)}."""
    m = re.search(r'boundary="?([^";]+)"?', ctype or "")
    parts = {}
    for part in body.split(b"--" + m.group(1).encode())[1:-1] if m else []:
        head, _, data = part[2:].partition(b"\r\n\r\n")
        name = re.search(rb'name="([^"]*)"', head)
        fname = re.search(rb'filename="([^"]*)"', head)
        if name:
            parts[name.group(1).decode()] = (fname.group(1).decode() if fname else "", data[:-2])
    return parts


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, msg="", data=None, status=200):
        body = json.dumps({"code": code, "errMsg": msg, "data": data}, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def url(self, name):
        return "http://%s/files/%s" % (self.headers["Host"], name)

    def route(self, method):
        u = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(u.query).items()}
        path, user = u.path.strip("/"), USERS.get(q.get("token", ""))
        if method == "GET" and path.startswith("files/"):
            return self.send_file(path[6:])
        if method == "GET" and path == "person/trainingPlan":
            return self.reply("00000", data=user["plan"]) if user else self.reply(*NO_USER)
        if method == "GET" and path == "user/info":
            return self.reply("00000", data={"facePath": self.url(user["face"])}) if user else self.reply(*NO_USER)
        if method == "GET" and path == "user/learnStatus":
            if not user:
                return self.reply(*NO_USER)
            pack = user["packages"].get(q.get("userPackId", ""))
            if not pack:
                return self.reply("10002", "没有找到课程包 %s" % q.get("userPackId", ""))
            return self.reply("00000", data=pack)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if method == "POST" and path == "user/signature":
            if not user:  # photoUrl "" so that a reader of data finds no image
                return self.reply(*NO_USER, data={"photoUrl": ""})
            photo = form_files(self.headers["Content-Type"], body).get("photo")
            if not photo or not photo[1]:
                return self.reply("10003", "没有收到图片 photo", {"photoUrl": ""})
            name = uuid.uuid4().hex + (os.path.splitext(photo[0])[1] or ".jpg")
            os.makedirs(UPLOADS, exist_ok=True)
            with open(os.path.join(UPLOADS, name), "wb") as out:
                out.write(photo[1])
            return self.reply("00000", data={"photoUrl": self.url(name)})
        if method == "POST" and path == "order/pay":
            # Billing can't be reached from here, so every order stays unpaid.
            if not user:
                return self.reply(*NO_USER)
            return self.reply("20001", "订单 %s 未支付：支付服务不可用" % q.get("orderId", ""))
        self.reply("40400", "没有这个接口：%s %s" % (method, path), status=404)

    def send_file(self, name):
        for folder in (UPLOADS, FILES):
            p = os.path.join(folder, name)
            if name == os.path.basename(name) and os.path.isfile(p):
                with open(p, "rb") as f:
                    data = f.read()
                self.send_response(200)
                self.send_header("Content-Type", mimetypes.guess_type(name)[0] or "application/octet-stream")
                self.send_header("Content-Length", str(len(data)))
                self.end_headers()
                return self.wfile.write(data)
        self.reply("40401", "没有这个文件：%s" % name, status=404)

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")


if __name__ == "__main__":
    ap = argparse.ArgumentParser(description="Local stand-in for the app's backend.")
    ap.add_argument("--port", type=int, default=8086)
    port = ap.parse_args().port
    print("serving on http://localhost:%d/" % port, flush=True)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
