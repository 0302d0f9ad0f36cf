#!/bin/sh
set -e
cd target/dependency
for a in *.aar; do unzip -qo $a -d ${a%.aar}; done
for j in $(ls */classes.jar */libs/*.jar 2>/dev/null | sort); do unzip -qo $j -d ../classes; done
sed -i -e 's/<id name=/<item type="id" name=/' -e /android:lStar/d */res/values*/*.xml
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res \
  $(printf ' -S %s' */res) -I /usr/share/android-framework-res/framework-res.apk -J .. -F ../r.apk \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' */AndroidManifest.xml | paste -sd:)
javac -d ../classes $(find .. -name R.java)
