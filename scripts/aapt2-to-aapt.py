"""Copies AAR res/ folders so that Debian's aapt (v1) reads them, called by android-resources.sh.

AARs are built for aapt2, which accepts a few forms aapt rejects: <id name=".."/> in values files,
an attribute listed twice in one declare-styleable, an id named before it is declared, a format given to a framework attribute, and framework attributes newer than the
framework-res.apk that aapt links against (API 29). Those are rewritten or dropped in the copy.
"""
import os
import re
import shutil
import sys

NEWER_FRAMEWORK_ATTRS = ("lStar",)
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
STYLEABLE = re.compile(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", re.S)
ATTR_REF = re.compile(r'\s*<attr\s+name="([^"]+)"\s*/>')
ID_REF = re.compile(r'"@id/([\w.]+)"')


def fix_styleable(match):
    seen = set()

    def once(ref):
        if ref.group(1) in seen:
            return ""
        seen.add(ref.group(1))
        return ref.group(0)

    return match.group(1) + ATTR_REF.sub(once, match.group(2)) + match.group(3)


def fix_xml(text):
    text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = STYLEABLE.sub(fix_styleable, text)
    for name in NEWER_FRAMEWORK_ATTRS:
        text = re.sub(r'\s*<attr\s+name="android:%s"\s*/>' % name, "", text)
        text = re.sub(r'\s+android:%s="[^"]*"' % name, "", text)
        text = re.sub(r'\s*<item\s+name="android:%s">[^<]*</item>' % name, "", text)
    return text


def copy(src, dst):
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    ids = set()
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
                    fh.write(fix_xml(text))
            else:
                shutil.copy2(path, os.path.join(out, name))
    # aapt2 lets a layout name an id that is declared further down; aapt wants it declared first
    os.makedirs(os.path.join(dst, "values"), exist_ok=True)
    with open(os.path.join(dst, "values", "aapt-ids.xml"), "w", encoding="utf-8") as fh:
        fh.write("<resources>\n%s</resources>\n" % "".join(
            '    <item type="id" name="%s"/>\n' % name for name in sorted(ids)))


if __name__ == "__main__":
    copy(sys.argv[1], sys.argv[2])
