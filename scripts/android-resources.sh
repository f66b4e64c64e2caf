#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied on the class path and makes R with Debian's aapt.
# Arguments: the project folder and its build folder.
set -euo pipefail
base=$1
out=$2
work=$out/aar-unpacked
rm -rf "$work"
mkdir -p "$work" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=()
packages=()
for aar in "$out"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$out/aar/main/$name.aar" ]; then dest=$out/classes; else dest=$out/test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$dest" && unzip -q -o "$jar" -x 'META-INF/*')
  done
  if [ "$dest" = "$out/classes" ] && [ -d "$dir/res" ]; then
    # aapt v1 reads ids only in the <item type="id"> form.
    find "$dir/res" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.yn.wallpaper.cheese
PROPS
