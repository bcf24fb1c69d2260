# Run by Maven: unpacks the AARs, links the resources with Debian's aapt, tells Robolectric where.
set -euo pipefail
cd "$(dirname "$0")"
T=target A=target/aar
rm -rf $A $T/gen; mkdir -p $A $T/gen $T/classes $T/test-classes/com/android/tools
for f in $T/aars/*.aar; do unzip -qo "$f" -d $A/$(basename "$f" .aar); done
for j in $A/*/classes.jar; do unzip -qo "$j" -d $T/classes; done
# the libraries' resources are written for aapt2: rewrite the three forms that aapt 1 refuses
sed -i -E 's|<id name="([^"]+)"[^>]*/>|<item type="id" name="\1"/>|g; s|<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?|<attr name="\2"|g' $A/*/res/values/values.xml
sed -i 's|"@id/|"@+id/|g' $A/*/res/layout*/*.xml
res=(-S src/main/res); for d in $A/*/res; do res+=(-S "$d"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_
# one R holds every id; each library's R extends its classes, so library code finds its ids there
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml); R=$T/gen/${P//.//}/R.java
sed -i 's/public static final class/public static class/' $R
for p in $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $A/*/AndroidManifest.xml | sort -u); do
  mkdir -p $T/gen/${p//.//}
  { echo "package $p; public final class R {"
    for t in $(sed -n 's/^    public static class \([a-z]*\) {/\1/p' $R); do echo "public static final class $t extends $P.R.$t {}"; done
    echo "}"; } > $T/gen/${p//.//}/R.java
done
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" "$P" > $T/test-classes/com/android/tools/test_config.properties
