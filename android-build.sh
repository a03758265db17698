#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aars,
# puts their classes on the class paths (target/classes, target/test-classes), then has Debian's aapt
# build R (for the app and every AAR's package) and the resource apk that Robolectric reads.
# Usage: android-build.sh <aapt> <framework-res.apk>
set -euo pipefail
AAPT=$1
FRAMEWORK=$2
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r

unpack() { # <aar dir> <classes dir>
  for aar in $(find "$T/aars/$1" -name '*.aar' | sort); do
    dir=$T/aar/${aar#$T/aars/$1/}
    dir=${dir%.aar}
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
    [ "$1" = main ] && echo "$dir"
  done
  return 0
}

RES=() ASSETS=() PACKAGES=()
for dir in $(unpack main $T/classes); do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
  [ -d "$dir/assets" ] && ASSETS+=(-A "$dir/assets")
  PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
unpack test $T/test-classes

APP_ASSETS=()
[ -d src/main/assets ] && APP_ASSETS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
"$AAPT" package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${RES[@]}" "${APP_ASSETS[@]}" "${ASSETS[@]}" \
  -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/app.apk
