#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class paths and makes R
# with Debian's aapt (v1): the app's R from src/main/res, each library's R through --extra-packages.
# Writes the Robolectric test config (merged manifest, resource apk with assets, package).
set -e
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
if [ ! -f "$T/aar/.done" ] || [ "$T/aars" -nt "$T/aar/.done" ]; then
  for f in "$T"/aars/*.aar; do
    n=$(basename "$f" .aar); d="$T/aar/$n"; rm -rf "$d"; unzip -q -o "$f" -d "$d"
    case "$n" in monitor-*|espresso-*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'; done
    if [ -d "$d/res" ]; then
      # aapt v1 can't read some AAR resources as they come
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g; s#(<attr name="android:[^"]+") format="[^"]*"#\1#g' {} +
      find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch "$T/aar/.done"
fi
S=(-S "$B/src/main/res"); P=()
for d in "$T"/aar/*/; do
  case "$d" in *monitor-*|*espresso-*) continue ;; esac
  [ -d "$d/res" ] && S+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  "${S[@]}" "${A[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.drarotro.mall
PROPS
