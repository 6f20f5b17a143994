#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. copies the files named in build.list from src/main/java to target/listed (the only app sources compiled);
#  2. unpacks the AARs that copy-dependencies put in target/aars, their classes (and jars under libs/) into target/classes;
#  3. makes R for the app and for each library with Debian's aapt, and the resource APK;
#  4. writes the test_config.properties that points Robolectric at the manifest and that APK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/listed" "$T/generated-sources/r"
mkdir -p "$T/listed" "$T/generated-sources/r" "$T/classes" "$T/aar" "$T/test-config/com/android/tools"

grep -v -e '^\s*#' -e '^\s*$' build.list | while read -r f; do
  mkdir -p "$T/listed/$(dirname "$f")"
  cp "src/main/java/$f" "$T/listed/$f"
done

res=(-S src/main/res)
pkgs=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  fi
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
  ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"

cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.movies.free.app.download
PROPS
