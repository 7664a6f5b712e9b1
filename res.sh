#!/bin/bash
# Called by Maven (generate-sources) with the build directory; needs unzip, and Debian's aapt + android-framework-res.
# 1. unpacks each AAR that Maven copied to target/aar-files and merges its classes.jar (+ libs/*.jar) into
#    target/classes, which is on every compile and test class path;
# 2. makes R.java for the app and every library package that has resources, and resources.ap_ for Robolectric.
set -euo pipefail
T=$1; B=$(cd "$(dirname "$0")" && pwd); GEN=$T/generated-sources/r
if [ ! -e "$T/classes/.aars-merged" ]; then
  rm -rf "$T/aars"; mkdir -p "$T/classes" "$T/aars"
  for f in "$T"/aar-files/*.aar; do
    d=$T/aars/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  done
  rm -f "$T/classes/META-INF/MANIFEST.MF"
  # library res are written for aapt2 and API 35; make them digestible for aapt 1 and the API-29 framework:
  # <id name=x/> -> <item type="id" name=x/>; android:lStar (API 31) dropped (R field re-added below)
  grep -rlE '<id name=|android:lStar' "$T"/aars/*/res | xargs -r sed -i -E \
    's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"\/>/d; s/ android:lStar="[^"]*"//'
  touch "$T/classes/.aars-merged"
fi
FW=/usr/share/android-framework-res/framework-res.apk     # API 29: knows no attribute newer than Android 10
rm -rf "$GEN"; mkdir -p "$GEN"
S=(-S "$B/src/main/res"); PKGS=()
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$FW" -M "$B/src/main/AndroidManifest.xml" "${S[@]}" \
  -J "$GEN" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar: alias it to its app:lStar twin
find "$GEN" -name R.java | xargs grep -l 'ColorStateListItem_lStar' | xargs -r sed -i -E \
  's/^(\s*public static (final )?int ColorStateListItem_)lStar( = [0-9]+;)/&\n\1android_lStar\3/'
# tell Robolectric where the manifest and the binary resources are (what the Android Gradle plugin would write)
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.bramerix.gemovies\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
