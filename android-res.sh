#!/bin/bash
# Android resource step, run by maven-antrun-plugin in generate-sources.
# In:  target/aar/*.aar, src/main/{AndroidManifest.xml,res,assets}, src/main/sql/*.sql
# Out: target/classes/          classes of every AAR
#      target/assets/           src/main/assets plus the .db files built from src/main/sql
#      target/r/**/R.java       R of the app and of every library package
#      target/resources.ap_     resource APK (binary manifest, resources.arsc, assets) for Robolectric
set -euo pipefail
cd "$(dirname "$0")"
T=target S=() P=()
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
rm -rf $T/assets && mkdir -p $T/assets $T/r
cp -r src/main/assets/. $T/assets/
for sql in src/main/sql/*.sql; do
  python3 -c 'import sqlite3,sys; c=sqlite3.connect(sys.argv[1]); c.executescript(open(sys.argv[2], encoding="utf-8").read()); c.close()' \
    "$T/assets/$(basename "${sql%.sql}").db" "$sql"
done
# The app's res comes first so it overrides the libraries'. No --no-crunch: AARs ship raw 9-patches.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J $T/r -F $T/resources.ap_
