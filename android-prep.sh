#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks the AARs that
# copy-dependencies laid out in target/aar: the app's into target/classes, the test ones into
# target/test-classes. Then Debian's aapt makes R and the resource apk that Robolectric loads.
set -e
cd target
mkdir -p classes test-classes/com/android/tools generated-sources/r
res=()
for aar in $(cd aar && find . -name '*.aar' | sort); do
  dir=$PWD/unpacked/${aar%.aar}
  out=$PWD/classes
  case $aar in ./test/*) [ -e aar/main/${aar#./test/} ] && continue; out=$PWD/test-classes ;; esac
  mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/aar/$aar")
  (cd "$out" && jar xf "$dir/classes.jar")
  [ "$out" = "$PWD/classes" ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout:com.edmodo.cropper \
  -A ../src/main/assets -J generated-sources/r -F resources.ap_
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
