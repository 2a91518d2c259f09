#!/bin/sh -e
npm i
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
cd target
C=../node_modules/@capacitor/android/capacitor/src/main
P=com.getcapacitor.android
for a in lib/*.aar; do
  unzip -qo $a -d ${a%.aar}
  unzip -qo ${a%.aar}/classes.jar -d classes
  P=$P:$(sed -n 's/.*package="\(.*\)".*/\1/p' ${a%.aar}/AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /' lib/*/res/values/values.xml
cp -r ../src/main/assets $C/assets .
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S $C/res $(ls -d lib/*/res | sed 's/^/-S /') -A assets -I lib/android-all*.jar -J classes --extra-packages $P -F res.apk
javac -d classes -cp "lib/*:classes" $(find $C/java classes -name '*.java' ! -path '*pedeai*')
cd ..
mvn test -Dmaven.compiler.source=11 -Dmaven.compiler.target=11 "$@"
