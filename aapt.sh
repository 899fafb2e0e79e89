# Unpacks the AARs, puts their classes on the class path, and makes R and the resource apk.
set -e
T=$PWD/target; mkdir -p $T/r $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes
  [ ! -d $d/res ] || { RES="$RES -S $d/res"; PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES --extra-packages ${PKGS#:} \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/app.ap_
printf "android_merged_manifest=$PWD/src/main/AndroidManifest.xml\nandroid_resource_apk=$T/app.ap_\n" \
  > $T/test-classes/com/android/tools/test_config.properties
