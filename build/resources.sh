#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes on the class path
# (target/classes) and links the app's resources with theirs through Debian's aapt into R classes
# (target/generated-sources/r) and a resource apk that Robolectric reads (target/resources.ap_).
set -euo pipefail
top=$(pwd)
t=$top/target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res_args=()
pkgs=(com.app.ixmezo.ads)
for aar in "$t"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$t/classes" -x "META-INF/*" || [ $? -eq 11 ]; fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$top/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  $( [ -d "$top/src/main/assets" ] && echo -A "$top/src/main/assets" ) \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
# com.app.ixmezo.Manifest is a checked-in file: build that copy only.
rm -f "$t/generated-sources/r/com/app/ixmezo/Manifest.java"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.app.ixmezo
PROPS
