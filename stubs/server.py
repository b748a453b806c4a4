#!/usr/bin/env python3
"""Stand-in for the app's own server (stdlib only), started by the tests and the start on a loopback port.

It answers the paths the app's Retrofit interfaces call (api/*.kt) in the ApiResult JSON shape
{"success", "code", "message", "result"}:
  POST /api/shareData/share      stores the posted ScheduleSharePostData under its shareId (or a new key); result = the key
  GET  /api/shareData/fetch      returns what was stored under ?shareId=
  GET  /api/share/fetch          the projects kept for ?userUuid= in <data>/share/<userUuid>.json (WeChat import), null if none
  GET  /api/holiday/list         China's statutory holidays computed for ?year= (lunar dates from new moons and solar terms)
  GET  /api/config/tips          the tips in <data>/tips.json
  POST /api/event/post           appends the trace event to <state>/events.log
  GET  /api/application/version  the "latestVersion" setting of <data>/config.json (or --app-version)
Photo recognition cannot be rebuilt; a plain stand-in answers in the protocol PhotoImportService parses, under
any host prefix (/<prefix>/api/schedule...): GET .../api/schedule/status gives the "photoStatus"/"failCnt"
settings, multipart POST .../api/schedule returns a rotation of shifts for the month the prompt names.
Widget backgrounds: Unsplash's API can't be had; GET /unsplash/search/photos?query= answers in its /search/photos shape
from <data>/unsplash.json, a small catalogue of plain one-colour placeholder images matched by keyword, served as
PNGs by GET /unsplash/photos/<id>.png?w=<size>.
Tests steer it with POST /stub/photo {"status": "stop", "failCnt": 0, "answers": [429, "empty"]}: the status
and failCnt replace the settings, and each upload takes the next answer (an HTTP code, or "empty" = nothing found).
Usage: server.py [--port 0] [--data DIR] [--state DIR] [--app-version V]; prints "PORT <n>" once listening.
"""
import argparse, datetime as dt, email.parser, email.policy, json, math, os, random, re, string, sys, tempfile
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
ARGS = None
PHOTO = {}  # test switches for the photo stand-in, set by POST /stub/photo

# ---- holidays: a small Chinese-calendar computation (Meeus' new moon and solar longitude, China time) ----
def sun_longitude(jd):
    t = (jd - 2451545.0) / 36525
    l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t
    m = math.radians(357.52911 + 35999.05029 * t - 0.0001537 * t * t)
    c = ((1.914602 - 0.004817 * t) * math.sin(m) + (0.019993 - 0.000101 * t) * math.sin(2 * m)
         + 0.000289 * math.sin(3 * m))
    om = math.radians(125.04 - 1934.136 * t)
    return (l0 + c - 0.00569 - 0.00478 * math.sin(om)) % 360

def new_moon(k):
    t = k / 1236.85
    jde = 2451550.09766 + 29.530588861 * k + 0.00015437 * t * t
    e = 1 - 0.002516 * t
    m, mp, f, om = (math.radians(x) for x in (2.5534 + 29.1053567 * k, 201.5643 + 385.81693528 * k,
                                               160.7108 + 390.67050284 * k, 124.7746 - 1.56375588 * k))
    jde += (-0.4072 * math.sin(mp) + 0.17241 * e * math.sin(m) + 0.01608 * math.sin(2 * mp)
            + 0.01039 * math.sin(2 * f) + 0.00739 * e * math.sin(mp - m) - 0.00514 * e * math.sin(mp + m)
            + 0.00208 * e * e * math.sin(2 * m) - 0.00111 * math.sin(mp - 2 * f) - 0.00057 * math.sin(mp + 2 * f)
            + 0.00056 * e * math.sin(2 * mp + m) - 0.00042 * math.sin(3 * mp) + 0.00042 * e * math.sin(m + 2 * f)
            + 0.00038 * e * math.sin(m - 2 * f) - 0.00024 * e * math.sin(2 * mp - m) - 0.00017 * math.sin(om))
    return jde - 69 / 86400.0

def cst_day(jd):  # the civil day (as a date) in China (UTC+8) of a Julian date
    return dt.date.fromordinal(int(math.floor(jd + 0.5 + 8 / 24.0)) - 1721425)

def cst_midnight(day):  # Julian date of 00:00 China time on that day
    return day.toordinal() + 1721425 - 0.5 - 8 / 24.0

def solar_term(year, lon):  # date on which the sun reaches the longitude (0 = March equinox)
    jd = dt.date(year, 3, 20).toordinal() + 1721424.5 + lon / 360 * 365.2422
    for _ in range(6):
        jd += ((lon - sun_longitude(jd) + 180) % 360 - 180) * 365.2422 / 360
    return cst_day(jd)

def lunar_months(year):
    """(month number, leap, first day) of the months from month 11 of year-1 to month 10 of year."""
    k0 = int((year - 2001) * 12.3685)
    starts = [cst_day(new_moon(k)) for k in range(k0, k0 + 28)]
    def m11(y):
        ws = solar_term(y, 270)
        return max(i for i, s in enumerate(starts) if s <= ws)
    a, b = m11(year - 1), m11(year)
    zq = lambda d: int(sun_longitude(cst_midnight(d)) // 30)
    leap = -1
    if b - a == 13:
        leap = next(i for i in range(a, b) if zq(starts[i]) == zq(starts[i + 1]))
    out, num = [], 10
    for i in range(a, b):
        if i == leap:
            out.append((num, True, starts[i]))
        else:
            num = num % 12 + 1
            out.append((num, False, starts[i]))
    return out

def holidays(year):
    first = {n: d for n, leap, d in lunar_months(year) if not leap}
    one = dt.timedelta(days=1)
    spring = first[1]
    days = [(dt.date(year, 1, 1), "元旦"), (spring - one, "春节"), (spring, "春节"), (spring + one, "春节"),
            (spring + 2 * one, "春节"), (solar_term(year, 15), "清明节"), (dt.date(year, 5, 1), "劳动节"),
            (dt.date(year, 5, 2), "劳动节"), (first[5] + 4 * one, "端午节"), (first[8] + 14 * one, "中秋节")]
    days += [(dt.date(year, 10, d), "国庆节") for d in (1, 2, 3)]
    return [{"date": d.isoformat(), "name": n, "isOffDay": True} for d, n in sorted(days)]

# ---- photo recognition stand-in: a rotation over the month named in the prompt ----
def recognize(prompt):
    m = re.search(r"(\d{4})年(\d{1,2})月", prompt)
    today = dt.date.today()
    year, month = (int(m.group(1)), int(m.group(2))) if m else (today.year, today.month)
    shifts = [{"name": "早班", "beginTime": "08:00", "endTime": "16:00"},
              {"name": "晚班", "beginTime": "16:00", "endTime": "23:59"},
              {"name": "休息", "beginTime": "", "endTime": ""}]
    rotation = ["早班", "早班", "晚班", "晚班", "休息", "休息"]
    days = (dt.date(year + month // 12, month % 12 + 1, 1) - dt.date(year, month, 1)).days
    schedule = [{"date": "%04d-%02d-%02d" % (year, month, d), "shift": rotation[(d - 1) % 6]} for d in range(1, days + 1)]
    return {"shifts": shifts, "schedule": schedule}

def read_json(path, default):
    try:
        with open(path, encoding="utf-8") as f:
            return json.load(f)
    except (OSError, ValueError):
        return default

def config():
    c = read_json(os.path.join(ARGS.data, "config.json"), {})
    if ARGS.app_version:
        c["latestVersion"] = ARGS.app_version
    return c

# ---- Unsplash stand-in: /search/photos from a small local catalogue of plain one-colour placeholder images ----
def unsplash_catalogue():
    return read_json(os.path.join(ARGS.data, "unsplash.json"), [])

def solid_png(hex_color, size):  # a size×size PNG of one colour
    import struct, zlib
    rgb = bytes.fromhex(hex_color.lstrip("#"))
    raw = (b"\x00" + rgb * size) * size
    chunk = lambda kind, data: struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))

def unsplash_search(handler, q):
    query, base = q.get("query", "").strip().lower(), "http://" + handler.headers.get("Host", "")
    hits = [p for p in unsplash_catalogue() if not query or any(query in k.lower() or k.lower() in query for k in p["keywords"])]
    hits = hits[:int(q.get("per_page", 30))]
    results = [{"id": p["id"], "width": 1080, "height": 1080, "description": " ".join(p["keywords"]),
                "urls": {"small": "%s/unsplash/photos/%s.png?w=200" % (base, p["id"]),
                         "regular": "%s/unsplash/photos/%s.png?w=1080" % (base, p["id"])}} for p in hits]
    return {"total": len(results), "total_pages": 1, "results": results}

def unsplash_photo(handler, name, q):
    photo = next((p for p in unsplash_catalogue() if p["id"] + ".png" == name), None)
    if photo is None:
        return handler.send({"error": "not found"}, 404)
    handler.send_bytes(solid_png(photo["color"], max(1, min(int(q.get("w", 200)), 1080))), "image/png")

class Handler(BaseHTTPRequestHandler):
    def send(self, obj, code=200):
        self.send_bytes(json.dumps(obj, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8", code)

    def send_bytes(self, body, content_type, code=200):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def ok(self, result):
        self.send({"success": True, "code": 200, "message": "", "result": result})

    def fail(self, message):
        self.send({"success": False, "code": 400, "message": message, "result": None})

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        path = url.path
        if path == "/api/shareData/fetch":
            data = read_json(os.path.join(ARGS.state, "shares", re.sub(r"\W", "", q.get("shareId", "")) + ".json"), None)
            return self.ok(data) if data else self.fail("no such key")
        if path == "/api/share/fetch":
            return self.ok(read_json(os.path.join(ARGS.data, "share", re.sub(r"\W", "", q.get("userUuid", "")) + ".json"), None))
        if path == "/api/holiday/list":
            return self.ok(holidays(int(q.get("year", dt.date.today().year))))
        if path == "/api/config/tips":
            return self.ok(read_json(os.path.join(ARGS.data, "tips.json"), []))
        if path == "/api/application/version":
            return self.ok(config().get("latestVersion", "1.0.0"))
        if path == "/unsplash/search/photos":
            return self.send(unsplash_search(self, q))
        if path.startswith("/unsplash/photos/"):
            return unsplash_photo(self, path.rsplit("/", 1)[1], q)
        if path.endswith("/api/schedule/status"):
            c = config()
            status = PHOTO.get("status", c.get("photoStatus", "ok"))
            return self.send({"ok": status == "ok", "status": status, "active": 0, "limit": 1,
                              "failCnt": PHOTO.get("failCnt", c.get("failCnt", 3))})
        self.send({"error": "not found"}, 404)

    def do_POST(self):
        path = urlparse(self.path).path
        if path == "/api/shareData/share":
            data = json.loads(self.body() or b"{}")
            key = data.get("shareId") or "".join(random.choice(string.ascii_uppercase + string.digits) for _ in range(6))
            data["shareId"], data["gmtCreate"] = key, dt.datetime.now().strftime("%Y-%m-%d %H:%M:%S")
            os.makedirs(os.path.join(ARGS.state, "shares"), exist_ok=True)
            with open(os.path.join(ARGS.state, "shares", re.sub(r"\W", "", key) + ".json"), "w", encoding="utf-8") as f:
                json.dump(data, f, ensure_ascii=False)
            return self.ok(key)
        if path == "/api/event/post":
            event = json.loads(self.body() or b"{}")
            event["app"], event["time"] = self.headers.get("app", ""), dt.datetime.now().isoformat(timespec="seconds")
            with open(os.path.join(ARGS.state, "events.log"), "a", encoding="utf-8") as f:
                f.write(json.dumps(event, ensure_ascii=False) + "\n")
            return self.ok("ok")
        if path == "/stub/photo":
            PHOTO.clear()
            PHOTO.update(json.loads(self.body() or b"{}"))
            return self.ok("ok")
        if path.endswith("/api/schedule"):
            raw = b"Content-Type: " + self.headers.get("Content-Type", "").encode() + b"\r\n\r\n" + self.body()
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(raw)
            parts = {p.get_param("name", header="content-disposition"): p for p in msg.iter_parts()} if msg.is_multipart() else {}
            if "image" not in parts or not parts["image"].get_payload(decode=True):
                return self.send({"error": "没有收到图片"}, 400)
            prompt = parts["prompt"].get_payload(decode=True).decode("utf-8") if "prompt" in parts else ""
            answer = PHOTO.get("answers", []).pop(0) if PHOTO.get("answers") else 200
            if answer == "empty":
                return self.send({"shifts": [], "schedule": []})
            if answer != 200:
                return self.send({"error": "识别服务繁忙"}, answer)
            return self.send(recognize(prompt))
        self.send({"error": "not found"}, 404)

    def log_message(self, fmt, *a):
        pass

def main():
    global ARGS
    p = argparse.ArgumentParser()
    p.add_argument("--port", type=int, default=0)
    p.add_argument("--data", default=os.path.join(HERE, "data"))
    p.add_argument("--state", default=os.path.join(tempfile.gettempdir(), "workplan-stub"))
    p.add_argument("--app-version", default="")
    ARGS = p.parse_args()
    os.makedirs(ARGS.state, exist_ok=True)
    server = ThreadingHTTPServer(("127.0.0.1", ARGS.port), Handler)
    print("PORT %d" % server.server_address[1], flush=True)
    server.serve_forever()

if __name__ == "__main__":
    main()
