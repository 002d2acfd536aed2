"""Copies AAR res/ folders so that Debian's aapt (v1) reads them, called by android-resources.sh.

AARs are built for aapt2, which accepts a few forms aapt rejects: <id name=".."/> in values files,
an attribute listed twice in one declare-styleable, an id named before it is declared, a format given to a framework attribute, and framework attributes newer than the
framework-res.apk that aapt links against (API 29). Those are rewritten or dropped in the copy;
`patch-r` then puts each dropped framework attribute back into the generated R styleables, with
the id it has on the SDK that Robolectric runs (35), so the libraries' code finds its index.
"""
import os
import re
import shutil
import sys

NEWER_FRAMEWORK_ATTRS = {"lStar": 0x01010647}
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
STYLEABLE = re.compile(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", re.S)
ATTR_REF = re.compile(r'\s*<attr\s+name="([^"]+)"\s*/>')
ID_REF = re.compile(r'"@id/([\w.]+)"')


def fix_styleable(match, dropped):
    seen = set()
    styleable = re.search(r'name="([^"]+)"', match.group(1)).group(1)
    for name in NEWER_FRAMEWORK_ATTRS:
        if re.search(r'<attr\s+name="android:%s"' % name, match.group(2)):
            dropped.add("%s android_%s" % (styleable, name))

    def once(ref):
        if ref.group(1) in seen:
            return ""
        seen.add(ref.group(1))
        return ref.group(0)

    return match.group(1) + ATTR_REF.sub(once, match.group(2)) + match.group(3)


def fix_xml(text, dropped):
    text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = STYLEABLE.sub(lambda m: fix_styleable(m, dropped), text)
    for name in NEWER_FRAMEWORK_ATTRS:
        text = re.sub(r'\s*<attr\s+name="android:%s"\s*/>' % name, "", text)
        text = re.sub(r'\s+android:%s="[^"]*"' % name, "", text)
        text = re.sub(r'\s*<item\s+name="android:%s">[^<]*</item>' % name, "", text)
    return text


def copy(src, dst):
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    ids, dropped = set(), set()
    for root, _, files in os.walk(src):
        out = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out, exist_ok=True)
        for name in files:
            path = os.path.join(root, name)
            if name.endswith(".xml"):
                with open(path, encoding="utf-8") as fh:
                    text = fh.read()
                ids.update(ID_REF.findall(text))
                with open(os.path.join(out, name), "w", encoding="utf-8") as fh:
                    fh.write(fix_xml(text, dropped))
            else:
                shutil.copy2(path, os.path.join(out, name))
    # aapt2 lets a layout name an id that is declared further down; aapt wants it declared first
    os.makedirs(os.path.join(dst, "values"), exist_ok=True)
    with open(os.path.join(dst, "values", "aapt-ids.xml"), "w", encoding="utf-8") as fh:
        fh.write("<resources>\n%s</resources>\n" % "".join(
            '    <item type="id" name="%s"/>\n' % name for name in sorted(ids)))
    with open(dst + ".dropped", "w", encoding="utf-8") as fh:
        fh.write("".join(line + "\n" for line in sorted(dropped)))


def patch_r(gen, dropped_files):
    wanted = set()
    for path in dropped_files:
        with open(path, encoding="utf-8") as fh:
            wanted.update(tuple(line.split()) for line in fh if line.strip())
    for root, _, files in os.walk(gen):
        if "R.java" not in files:
            continue
        path = os.path.join(root, "R.java")
        with open(path, encoding="utf-8") as fh:
            text = fh.read()
        for styleable, field in sorted(wanted):
            array = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % styleable, text)
            if not array or "int %s_%s " % (styleable, field) in text:
                continue
            old = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", array.group(2))]
            new = sorted(old + [NEWER_FRAMEWORK_ATTRS[field[len("android_"):]]])
            text = text[:array.start(2)] + "\n            " + ", ".join("0x%08x" % v for v in new) + "\n        " + text[array.end(2):]

            def renumber(ref):
                return "%s%d;" % (ref.group(1), new.index(old[int(ref.group(2))]))

            text = re.sub(r"(public static final int %s_\w+ = )(\d+);" % styleable, renumber, text)
            index = new.index(NEWER_FRAMEWORK_ATTRS[field[len("android_"):]])
            text = text.replace(array.group(1), "public static final int %s_%s = %d;\n        %s" % (styleable, field, index, array.group(1)), 1)
        with open(path, "w", encoding="utf-8") as fh:
            fh.write(text)


if __name__ == "__main__":
    if sys.argv[1] == "patch-r":
        patch_r(sys.argv[2], sys.argv[3:])
    else:
        copy(sys.argv[1], sys.argv[2])
