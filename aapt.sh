# Run by the pom at generate-sources: unpacks the AARs that maven-dependency-plugin copied to target/aar,
# puts their classes into target/classes, merges their assets with src/main/assets, runs Debian's aapt for
# R.java (the app's and every AAR package's) and the resource apk, and writes the properties file through
# which Robolectric finds the manifest and resources.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/assets
pk=""; res=""
for a in $T/aar/*.aar; do n=${a%.aar}; mkdir -p $n; (cd $n && unzip -qo ../$(basename $a)); done
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar)
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo ../../$j); done
  [ -d $d/assets ] && cp -r $d/assets/. $T/assets/
  [ -d $d/res ] && res="$res -S $d/res"
  pk="$pk:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
cp -r src/main/assets/. $T/assets/
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -A $T/assets \
  --extra-packages ${pk#:} -F $T/resources.ap_ < /dev/null
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.fennolia.driver
P
