#!/usr/bin/env bash
# What the Android Gradle plugin would do here, for Maven: puts the unpacked AARs' classes on the
# class path (target/classes; androidx.test's go to target/test-classes), links the app's and the
# AARs' resources with Debian's aapt into R.java and target/app.apk, and tells Robolectric where
# the APK, manifest and assets are.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/assets"

res=() packages=()
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}/
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  dest=$target/classes
  case $aar in */monitor/|*/espresso-idling-resource/) dest=$target/test-classes ;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    # Debian's aapt (API 29) reads neither <id name="x"/> in values nor a format on android: attrs,
    # and has no android:lStar (API 31): a local attr takes its place under the same R name.
    find "$aar"res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    res+=(-S "$aar"res)
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/app.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
EOF
