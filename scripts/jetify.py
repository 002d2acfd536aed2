"""Moves an AAR built on android.support onto androidx, as a jetified build does, called by android-resources.sh.

This build gives android.support the androidx resources under the old names (the two appcompats share
layout names), so a support-v7 AppCompatActivity gets androidx window layouts and cannot cast them
(README "Known limits of built classes"). A library whose own screens are such activities (the album
picker) is moved onto androidx instead: `classes DIR` renames the support classes in the constant
pools of the .class files under DIR, `res DIR` the view classes its layouts name. Both are idempotent.
"""
import os
import struct
import sys

# the support classes the moved libraries use, and their androidx names
CLASSES = {
    "android.arch.lifecycle.": "androidx.lifecycle.",
    "android.support.annotation.": "androidx.annotation.",
    "android.support.design.R": "com.google.android.material.R",
    "android.support.design.widget.AppBarLayout": "com.google.android.material.appbar.AppBarLayout",
    "android.support.design.widget.BottomSheetDialog": "com.google.android.material.bottomsheet.BottomSheetDialog",
    "android.support.design.widget.Snackbar": "com.google.android.material.snackbar.Snackbar",
    "android.support.v4.app.ActivityCompat": "androidx.core.app.ActivityCompat",
    "android.support.v4.app.Fragment": "androidx.fragment.app.Fragment",
    "android.support.v4.content.ContextCompat": "androidx.core.content.ContextCompat",
    "android.support.v4.content.FileProvider": "androidx.core.content.FileProvider",
    "android.support.v4.content.PermissionChecker": "androidx.core.content.PermissionChecker",
    "android.support.v4.graphics.drawable.DrawableCompat": "androidx.core.graphics.drawable.DrawableCompat",
    "android.support.v4.view.MotionEventCompat": "androidx.core.view.MotionEventCompat",
    "android.support.v4.view.PagerAdapter": "androidx.viewpager.widget.PagerAdapter",
    "android.support.v4.view.ViewPager": "androidx.viewpager.widget.ViewPager",
    "android.support.v7.app.": "androidx.appcompat.app.",
    "android.support.v7.view.SupportMenuInflater": "androidx.appcompat.view.SupportMenuInflater",
    "android.support.v7.widget.CardView": "androidx.cardview.widget.CardView",
    "android.support.v7.widget.GridLayoutManager": "androidx.recyclerview.widget.GridLayoutManager",
    "android.support.v7.widget.LinearLayoutManager": "androidx.recyclerview.widget.LinearLayoutManager",
    "android.support.v7.widget.RecyclerView": "androidx.recyclerview.widget.RecyclerView",
    "android.support.v7.widget.StaggeredGridLayoutManager": "androidx.recyclerview.widget.StaggeredGridLayoutManager",
    "android.support.v7.widget.": "androidx.appcompat.widget.",  # Toolbar, PopupMenu, AppCompat* views
}


def rename(text, separator):
    for old, new in CLASSES.items():  # the longer names first, as listed
        text = text.replace(old.replace(".", separator), new.replace(".", separator))
    return text


def jetify_class(data):
    """The class file with its Utf8 constants renamed (the pool's indices, and so the rest, stay)."""
    count = struct.unpack(">H", data[8:10])[0]
    out, at, index = [data[:10]], 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[at]
        if tag == 1:
            length = struct.unpack(">H", data[at + 1:at + 3])[0]
            text = data[at + 3:at + 3 + length].decode("latin-1")  # the names are ASCII
            new = rename(text, "/").encode("latin-1")
            out.append(bytes([1]) + struct.pack(">H", len(new)) + new)
            at += 3 + length
        else:
            out.append(data[at:at + 1 + sizes[tag]])
            at += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[at:])
    return b"".join(out)


def walk(top, suffix, change):
    for root, _, files in os.walk(top):
        for name in files:
            if name.endswith(suffix):
                path = os.path.join(root, name)
                with open(path, "rb") as fh:
                    data = fh.read()
                new = change(data)
                if new != data:
                    with open(path, "wb") as fh:
                        fh.write(new)


if __name__ == "__main__":
    if sys.argv[1] == "classes":
        walk(sys.argv[2], ".class", jetify_class)
    else:
        walk(sys.argv[2], ".xml", lambda data: rename(data.decode("utf-8"), ".").encode("utf-8"))
