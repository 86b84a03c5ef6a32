#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class paths, and runs Debian's aapt over the app's and their resources
# to make R and the resource table that Robolectric reads.
set -euo pipefail
T="$1"; FW="$2"; BASE="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r" "$T/aar"
RES=(); PKGS=()
unpack() { # $1 aar, $2 where its classes go
    local d="$T/aar/$(basename "$1" .aar)"
    rm -rf "$d"; unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt v1 rejects these forms that newer AAR resources use
        find "$d/res" -name '*.xml' -path '*values*' -exec perl -pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr) format="[^"]*" (name="android:)/$1 $2/g; s/(<attr name="android:[^"]*") format="[^"]*"/$1/g' {} +
        find "$d/res" -name '*.xml' -path '*layout*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        RES+=(-S "$d/res")
        PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
}
for a in "$T"/aars/main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-aar-classes"; done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
    -S "$BASE/src/main/res" "${RES[@]}" --extra-packages "$EXTRA" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
