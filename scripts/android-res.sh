#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class paths, links the app's and the libraries' res/ with Debian's aapt
# into the resource package Robolectric loads, and writes the library R classes. The app's own R is src/main/java's R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools
fw=/usr/share/android-framework-res/framework-res.apk
res=(); pkgs=()
for f in $t/aars/*.aar; do
  n=$(basename "$f" .aar); d=$t/aar/$n
  case $n in androidx.test*) out=$t/test-classes;; *) out=$t/classes;; esac
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi; done
    v=$d/res/values/values.xml
    if [ -f "$v" ]; then
      perl -pi -e 's{<id name="([^"]*)"/>}{<item type="id" name="$1"/>}g; s{<attr name="android:lStar"/>}{<attr name="android_lStar" format="float"/>}g;
        s{(<attr\b[^>]*>)}{my $x=$1; $x=~s/\s+format="[^"]*"// if $x=~/name="android:/; $x}ge' "$v"
    fi
  fi
  [ "$out" = $t/classes ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I $fw \
  -F $t/resources.ap_ -J $t/generated-sources/r --extra-packages "$extra"
rm -f $t/generated-sources/r/com/ixbera/dorfichaxe/R.java
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixbera.dorfichaxe
P
# the server stand-in's certificate (also the trust store of the JVM that runs the app) and the host mapping
[ -f $t/fichaje-server.p12 ] || keytool -genkeypair -alias fichaje -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=www.fichaje.example -ext SAN=dns:www.fichaje.example -storetype PKCS12 \
  -keystore $t/fichaje-server.p12 -storepass fichaje -keypass fichaje >/dev/null 2>&1
echo "127.0.0.1 www.fichaje.example" > $t/hosts
