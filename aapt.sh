#!/bin/bash
# Run by Maven in process-sources: unpacks the AARs in target/aar, their classes into target/classes,
# and has aapt make R (for this app and each AAR) and target/app.apk, the resources Robolectric reads.
set -e
cd target
rm -rf aarx gen
mkdir -p aarx gen classes
res=() pkgs=()
for a in aar/*.aar; do
  d=aarx/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J gen -F app.apk
javac -nowarn -d classes $(find gen -name '*.java')
