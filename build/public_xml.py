"""Writes src/main/res/values/public.xml: each resource that the merged res/ defines keeps the number that the
checked-in tables give it (com/weltalia/cloth/R$*.java, androidx/*/R.java). Argument: an R.java that aapt made
without public.xml, which tells which names the merged res/ defines."""
import glob
import re
import sys

JAVA = "src/main/java/"
defined = {}
kind = None
for line in open(sys.argv[1], encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.match(r"\s*public static final int (\w+)=", line)
    if m and kind != "styleable":
        defined.setdefault(kind, set()).add(m.group(1))

numbers = {}
for path in glob.glob(JAVA + "com/weltalia/cloth/R$*.java"):
    kind = path.split("$")[1][:-5]
    for name, value in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", open(path, encoding="utf-8").read()):
        numbers[(kind, name)] = int(value, 0)
for path in glob.glob(JAVA + "androidx/**/R.java", recursive=True):
    kind = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.search(r"static final int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
        if m and kind != "styleable":
            numbers[(kind, m.group(1))] = int(m.group(2), 0)

# aapt needs attr as the first type, so attrs keep the numbers it gives them; style names lost their dots
rows = sorted((value, kind, name) for (kind, name), value in numbers.items()
              if kind not in ("attr", "style") and name in defined.get(kind, ()))
with open("src/main/res/values/public.xml", "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- made by build/public_xml.py -->\n<resources>\n')
    for value, kind, name in rows:
        if kind == "id":  # an id that only a layout's @+id makes is not yet defined when public.xml is read
            out.write('    <item type="id" name="%s" />\n' % name)
        out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, value))
    out.write("</resources>\n")
