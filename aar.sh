#!/bin/sh
# Unpacks the AARs' classes and makes the R classes with aapt.
set -e
cd target/dependency
for a in *.aar; do unzip -qo $a -d ${a%.aar}; done
for j in $(ls */classes.jar */libs/*.jar 2>/dev/null | sort); do unzip -qo $j -d ../classes; done
sed -i -e 's/<id name=/<item type="id" name=/' -e /android:lStar/d */res/values*/*.xml
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res \
  $(for d in */res; do echo -S $d; done) -I /usr/share/android-framework-res/framework-res.apk -J .. -F ../r.apk \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' */AndroidManifest.xml | sort -u | paste -sd:)
javac -d ../classes $(find .. -name R.java)
