#!/usr/bin/env bash
# The app's own native libraries, run by pom.xml after compile: each folder src/main/c/<name>
# becomes target/native/lib<name>.so, built with the machine's gcc (x86 or Arm) against the JNI
# headers of the JDK that runs Maven. The tests and AppLauncher load them through
# java.library.path (surefire's argLine).
set -euo pipefail
base=${1:-.}
java_home=${2:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}
out=$base/target/native
mkdir -p "$out"
for dir in "$base"/src/main/c/*/; do
  name=$(basename "$dir")
  lib=$out/lib$name.so
  if [ ! -f "$lib" ] || [ -n "$(find "$dir" -newer "$lib" -name '*.c' | head -1)" ]; then
    gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
      -o "$lib" "$dir"*.c -lm
  fi
done
