#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after
# maven-dependency-plugin has copied every AAR into target/aar-files/.
#  1. unzips each AAR into target/aar/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes, which is on javac's and surefire's class path;
#  2. patches AAR values XML that Debian's old aapt (v1) rejects;
#  3. builds target/fw-extra.apk: the public android:* resources that android-all
#     (API 35) has and Debian's framework-res.apk (API 29) lacks, at their real IDs;
#  4. runs aapt over the app's res + every AAR's res: R.java for the app package and
#     every library package (--extra-packages), and the binary resources apk;
#  5. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
basedir=$1; target=$2; android_all=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "aapt/framework-res missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

unz() { if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

aars=$target/aar; classes=$target/classes; gen=$target/generated-sources/r
mkdir -p "$classes" "$target/test-classes/com/android/tools"

# 1 + 2  (skipped when the AARs were unpacked before and none changed since)
res_args=(); pkgs=()
fresh=
if [ -f "$target/aar.stamp" ] && [ -d "$aars" ] && [ -z "$(find "$target/aar-files" -newer "$target/aar.stamp")" ]; then fresh=1; fi
[ -n "$fresh" ] || rm -rf "$aars"
for a in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$a" .aar)
  if [ -z "$fresh" ]; then
    mkdir -p "$d"; unz "$a" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unz "$j" "$classes"; fi
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\?\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# 2b. <macro> (aapt2-only, material >= 1.7): inline every @macro/x reference, drop the definitions
if [ -z "$fresh" ]; then
  grep -h -o '<macro name="[^"]*">[^<]*</macro>' "$aars"/*/res/values*/*.xml 2>/dev/null |
    sed 's#<macro name="\([^"]*\)">\([^<]*\)</macro>#s|@macro/\1\([<"]\)|\2\\1|g#' > "$target/macros.sed" || true
  if [ -s "$target/macros.sed" ]; then
    echo '/<macro name=/d' >> "$target/macros.sed"
    grep -rl -e '@macro/' -e '<macro ' "$aars"/*/res | xargs -r sed -E -i -f "$target/macros.sed"
  fi
  touch "$target/aar.stamp"
fi

# 3
fwx=$target/fw-extra
if [ ! -f "$fwx.apk" ]; then
  rm -rf "$fwx"; mkdir -p "$fwx/res/values"
  aapt dump resources "$FRAMEWORK" 2>/dev/null |
    sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' | sort -u > "$fwx/have.lst"
  javap -constants -cp "$android_all" $(for t in attr color dimen bool integer string id array drawable style; do echo "android.R\$$t"; done) |
    awk '/^public final class android.R\$/{split($4,a,"$");t=a[2]} /static final int [A-Za-z0-9_]* = /{v=$7; sub(";","",v); print t, $5, v}' |
    awk 'NR==FNR{have[$1" "$2]=1;next} {n=$2; if($1=="style") gsub(/_/,".",n); if(!(($1" "n) in have)) printf "%s %s 0x%08x\n", $1, n, $3}' "$fwx/have.lst" - > "$fwx/missing.lst"
  {
    echo '<resources>'
    while read -r t n id; do
      case $t in
        attr) echo "  <attr name=\"$n\"/>";;
        color|drawable) echo "  <$t name=\"$n\">#00000000</$t>";;
        dimen) echo "  <dimen name=\"$n\">0dp</dimen>";;
        bool) echo "  <bool name=\"$n\">false</bool>";;
        integer) echo "  <integer name=\"$n\">0</integer>";;
        string) echo "  <string name=\"$n\">x</string>";;
        id) echo "  <item type=\"id\" name=\"$n\"/>";;
        array) echo "  <array name=\"$n\"/>";;
        style) echo "  <style name=\"$n\"/>";;
      esac
      echo "  <public type=\"$t\" name=\"$n\" id=\"$id\"/>"
    done < "$fwx/missing.lst"
    echo '</resources>'
  } > "$fwx/res/values/values.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$fwx/AndroidManifest.xml"
  aapt package -f -x -M "$fwx/AndroidManifest.xml" -S "$fwx/res" -F "$fwx.apk"
fi

# 4  (aapt v1 can't resolve an @id/x used before its @+id/x in the same file: declare all ids)
ids=$target/aar-ids/res/values; rm -rf "$ids"; mkdir -p "$ids"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$basedir/src/main/res" "$aars"/*/res 2>/dev/null | sort -u |
    sed 's#@+id/\(.*\)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$ids/ids.xml"
res_args+=(-S "${ids%/values}")
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
# the app's assets and every AAR's assets (materialdatetimepicker's fonts) in one folder
rm -rf "$target/assets"; mkdir -p "$target/assets"
for a in "$aars"/*/assets "$basedir/src/main/assets"; do if [ -d "$a" ]; then cp -r "$a"/. "$target/assets"/; fi; done
assets=(-A "$target/assets")
aapt package -f -m --auto-add-overlay "${assets[@]}" \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -S "$basedir/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK" -I "$fwx.apk" \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/app-resources.ap_" 2>&1 | grep -v -E '^ResourceType W |warning: Package not found for resource #0101' >&2 || true
[ -f "$gen/com/garvetec/user/R.java" ] && [ -f "$target/app-resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 5
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_resource_apk=$target/app-resources.ap_
android_custom_package=com.garvetec.user
PROPS
