#!/usr/bin/env bash
# Unzips the AARs that maven-dependency-plugin copied, makes their resources readable for Debian's aapt (aapt1),
# runs aapt to write R.java for the app and every library package plus the resource APK that Robolectric reads,
# and puts the AARs' classes on the class path (target/classes; the test-only AARs in target/test-libs).
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
aar=$target/aar
# Compiled classes are rebuilt from scratch every time, so that nothing left out of the build lingers from an earlier run.
rm -rf "$target/classes" "$target/test-classes"
mkdir -p "$aar" "$target/classes" "$target/test-libs" "$target/generated-sources/r"
res_args=() packages=()
for f in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
  name=$(basename "$f" .aar) dir=$aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$f" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
  fi
  case "$f" in
    */test-aars/*) out=$target/test-libs ;;
    *) out=$target/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  case "$f" in */test-aars/*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
mkdir -p "$target/test-libs/com/android/tools"
cat > "$target/test-libs/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.my.notepad
PROPS
