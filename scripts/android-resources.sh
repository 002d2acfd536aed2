#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by pom.xml in generate-sources:
#  1. each unpacked AAR's classes.jar and libs/*.jar go into target/classes (compile and test class path);
#  2. Debian's aapt compiles src/main/res with the AARs' res/ into com.brararen.idream.R, the AARs' own
#     R classes (--extra-packages) and target/resources.ap_, the resource package Robolectric loads;
#  3. com/android/tools/test_config.properties tells Robolectric where that package and the manifest are.
# Before 1, the AARs listed in `jetified` are moved from android.support onto androidx.
set -euo pipefail
base=${1:-.}
framework=${2:-/usr/share/android-framework-res/framework-res.apk}
target=$base/target
aars=$target/aar
gen=$target/generated-sources/aapt
stamp=$target/aar/.classes-stamp
mkdir -p "$target/classes" "$gen" "$target/test-classes/com/android/tools" "$aars" "$target/aar-jetified"

# libraries whose own screens are support-v7 AppCompatActivities (groupId.artifactId): their AARs moved onto
# androidx by Google's jetifier (scripts/Jetify.java; pom.xml copies it into target/jetifier), unpacked from that copy
jetified=(com.yanzhenjie.album)
for name in "${jetified[@]}"; do
  for file in "$target"/aar-files/"$name"-*.aar; do
    copy=$target/aar-jetified/$(basename "$file")
    if [ ! -f "$copy" ] || [ "$file" -nt "$copy" ]; then
      java -cp "$target/jetifier/*" "$base/scripts/Jetify.java" "$file" "$copy"
    fi
  done
done

for file in "$target"/aar-files/*.aar; do
  [ -f "$target/aar-jetified/$(basename "$file")" ] && file=$target/aar-jetified/$(basename "$file")
  dir=$aars/$(basename "$file" .aar)
  if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
    rm -rf "$dir" && unzip -qo "$file" -d "$dir" && touch "$dir"
  fi
done

if [ ! -f "$stamp" ] || [ -n "$(find "$aars" -mindepth 1 -maxdepth 1 -type d -newer "$stamp" 2>/dev/null | head -1)" ]; then
  for dir in "$aars"/*/; do
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qqo "$jar" -d "$target/classes" -x 'META-INF/*' 'module-info.class' || [ $? -eq 11 ]
    done
  done
  touch "$stamp"
fi

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$aars"/*/; do
  [ -d "${dir}res" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  # android.support resources are the androidx ones under the old names: their R comes from those
  case "$pkg" in android.support.*) continue ;; esac
  copy=$target/aar-res/$(basename "$dir")
  if [ ! -d "$copy" ] || [ "${dir}res" -nt "$copy" ]; then
    python3 "$base/scripts/aapt2-to-aapt.py" "${dir}res" "$copy"
  fi
  res_args+=(-S "$copy")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"

python3 "$base/scripts/aapt2-to-aapt.py" patch-r "$gen" "$target"/aar-res/*.dropped

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_manifest=$(cd "$base/src/main" && pwd)/AndroidManifest.xml
android_merged_assets=$(cd "$base/src/main" && pwd)/assets
android_custom_package=com.brararen.idream
PROPS
