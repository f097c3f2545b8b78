#!/bin/bash
# AAR classes onto the class path and aapt's R classes and resource APK (see README, "Build").
set -e
cd "$(dirname "$0")/.."
T=${T:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes/com/android/tools $T/generated-sources/aapt $T/aars
for f in $T/aar-files/*.aar; do
    d=$T/aars/$(basename "$f" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$f" -d "$d"
        [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec python3 build/patch_res.py {} +
    fi
done
# 1. every AAR's classes.jar (and its libs/*.jar), test ones too (androidx.test), into target/classes: javac,
#    surefire and the host see them there
for a in $T/aars/*/; do
    for j in "$a"classes.jar "$a"libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $T/classes
    done
done
# ARouter names the old support library: point it at androidx, as the Android build's jetifier does
find $T/classes/com/alibaba/android/arouter -name '*.class' -exec python3 build/jetify.py {} +
# 2. aapt: the app's res/ first, each AAR's res/ after it; R for the app and for every AAR package
RES="-S src/main/res"
PKGS=""
for a in $T/aars/*/; do
    [ -d "$a"res ] && [ -n "$(ls -A "$a"res)" ] && RES="$RES -S ${a}res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a"AndroidManifest.xml | head -1)
    case "$p" in
        ""|androidx.cardview|androidx.recyclerview|androidx.lifecycle.runtime) ;;  # the last three are in src/main/java
        *) PKGS="$PKGS:$p";;
    esac
done
AAPT="aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW"
# first pass without public.xml tells which names the merged res/ defines; the second keeps their numbers
rm -rf $T/aapt-r $T/aapt-names && mkdir -p $T/aapt-r $T/aapt-names
rm -f src/main/res/values/public.xml
$AAPT $RES -J $T/aapt-names
python3 build/public_xml.py $T/aapt-names/R.java
$AAPT $RES -J $T/aapt-r -F $T/resources.ap_
# this aapt writes every package's R to one file: one copy a package, as --extra-packages would
for p in com.nzkapp.cloth ${PKGS//:/ }; do
    d=$T/generated-sources/aapt/${p//.//}
    mkdir -p $d
    sed "s/^package .*;/package $p;/" $T/aapt-r/R.java > $d/R.java
done
# 3. Robolectric loads the packed resources (binary mode)
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.nzkapp.cloth
PROPS
