#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by pom.xml in generate-sources:
#  1. each unpacked AAR's classes.jar and libs/*.jar go into target/classes (compile and test class path);
#  2. Debian's aapt compiles src/main/res with the AARs' res/ into com.brararen.idream.R, the AARs' own
#     R classes (--extra-packages) and target/resources.ap_, the resource package Robolectric loads;
#  3. com/android/tools/test_config.properties tells Robolectric where that package and the manifest are.
# Between 1 and 2, the libraries listed in `jetified` are moved from android.support onto androidx.
set -euo pipefail
base=${1:-.}
framework=${2:-/usr/share/android-framework-res/framework-res.apk}
target=$base/target
aars=$target/aar
gen=$target/generated-sources/aapt
stamp=$target/aar/.classes-stamp
mkdir -p "$target/classes" "$gen" "$target/test-classes/com/android/tools" "$aars"

for file in "$target"/aar-files/*.aar; do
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
# libraries whose own screens are support-v7 AppCompatActivities, moved onto androidx (scripts/jetify.py)
jetified=(com.yanzhenjie.album)
for pkg in "${jetified[@]}"; do
  python3 "$base/scripts/jetify.py" classes "$target/classes/${pkg//.//}"
done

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
  case " ${jetified[*]} " in *" $pkg "*) python3 "$base/scripts/jetify.py" res "$copy" ;; esac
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
