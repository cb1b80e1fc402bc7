#!/usr/bin/env bash
# Unpacks the AAR dependencies and generates R and the resource package with aapt.
set -e
cd "$(dirname "$0")"
rm -rf target/aars; mkdir -p target/aars target/classes target/generated-sources/r
res=(); pkgs=()
for aar in $(tr ":" " " < target/aar-list.txt); do
  n=$(basename "$aar" .aar); d=target/aars/$n; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && (cd target/classes && unzip -q -o "../aars/$n/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then
    # Debian's aapt reads ids only in the <item type="id"> form
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"( */)?>(</id>)?#<item type="id" name="\1"/>#g' {} +
    # android:lStar (a colour attribute of Android 12) is unknown to the Android 10 framework aapt reads
    find "$d/res" -name '*.xml' -exec sed -i -E -e 's/android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"/d' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  ${extra:+--extra-packages $extra} -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
