#!/bin/bash
# Builds the stand-in of the native cleaning engine (cleansdk.c, see its top) for this machine's
# own architecture into the given folder, under the asset name that
# me.velnenia.sdk.support.NativeLoader extracts: libcleansdk64.so on a 64-bit machine,
# libcleansdk.so on a 32-bit one (NativeLoader tries both names).
# usage: build.sh <output dir>
set -euo pipefail
out=${1:?usage: build.sh <output dir>}
src=$(cd "$(dirname "$0")" && pwd)/cleansdk.c

if [ -n "${JAVA_HOME:-}" ] && [ -f "$JAVA_HOME/include/jni.h" ]; then
	jdk=$JAVA_HOME
else
	# javac lives in <jdk>/bin
	jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
inc="$jdk/include"
[ -f "$inc/jni.h" ] || { echo "build.sh: no jni.h under $inc" >&2; exit 1; }
os=$(uname -s | tr '[:upper:]' '[:lower:]')

if [ "$(getconf LONG_BIT)" = 64 ]; then
	name=libcleansdk64.so
else
	name=libcleansdk.so
fi

mkdir -p "$out"
${CC:-gcc} -shared -fPIC -O2 -Wall -Wno-format-truncation -I"$inc" -I"$inc/$os" -o "$out/$name" "$src" -lm -lpthread
echo "built $out/$name"
