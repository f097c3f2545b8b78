"""Points a library's classes at androidx where they name the old Android support library (which no registry
serves), as the Android build's jetifier does: rewrites the names in each class file's constant pool.
Arguments: class files, rewritten in place."""
import re
import struct
import sys

NAMES = {
    "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
    "android/support/v4/app/ActivityCompat": "androidx/core/app/ActivityCompat",
    "android/support/v4/app/ActivityOptionsCompat": "androidx/core/app/ActivityOptionsCompat",
    "android/support/annotation/": "androidx/annotation/",
}
PATTERN = re.compile("|".join(re.escape(k) + ("" if k.endswith("/") else r"(?![\w$])") for k in NAMES))


def rename(text):
    text = PATTERN.sub(lambda m: NAMES[m.group(0)], text)
    dotted = {k.replace("/", "."): v.replace("/", ".") for k, v in NAMES.items()}
    for k, v in dotted.items():
        text = re.sub(re.escape(k) + ("" if k.endswith(".") else r"(?![\w$])"), v, text)
    return text


SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

for path in sys.argv[1:]:
    data = open(path, "rb").read()
    count = struct.unpack(">H", data[8:10])[0]
    out = [data[:10]]
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].decode("utf-8", "surrogatepass")
            new = rename(text).encode("utf-8", "surrogatepass")
            out.append(bytes([1]) + struct.pack(">H", len(new)) + new)
            pos += 3 + length
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                index += 1
        index += 1
    out.append(data[pos:])
    open(path, "wb").write(b"".join(out))
