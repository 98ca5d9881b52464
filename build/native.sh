#!/usr/bin/env bash
# Builds the stand-in native library stubs/jni/jniutils.c into target/native/libjniutils-lib.so
# with gcc and the running JDK's JNI headers. Surefire puts target/native on java.library.path.
set -euo pipefail
top=$(pwd)
out=$top/target/native
mkdir -p "$out"
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
if [ ! -f "$out/libjniutils-lib.so" ] || [ "$top/stubs/jni/jniutils.c" -nt "$out/libjniutils-lib.so" ]; then
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libjniutils-lib.so" "$top/stubs/jni/jniutils.c"
fi
