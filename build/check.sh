#!/bin/bash
# Compiles into a build folder of its own, so that several people can check at once.
# bash build/check.sh [all|common|res] [BUILD_DIR]   (default BUILD_DIR: /tmp/check-MODE)
mode=${1:-all}; dir=${2:-/tmp/check-$mode}
cd "$(dirname "$0")/.."
case $mode in
  common) export BUILD_ONLY=common/ ;;
  res) mvn -B -o -q generate-sources -Dbuild.dir="$dir" 2>&1 | grep -vE "nothing matches overlay|^\s+at |^\[ERROR\]"; exit ;;
esac
mvn -B -o -q compile -Dbuild.dir="$dir" 2>&1 | grep -v "nothing matches overlay" | sed "s|file://||; s|$dir/generated-sources/app/|src/main/java/|g" | grep -vE "^\[ERROR\] *(->|To see|Re-run|For more|$)|Help 1|^\[ERROR\] Failed to execute|^\s+at "
