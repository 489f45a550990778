#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes in target/classes, compiles the app's and the AARs' resources with Debian's aapt into the
# resource APK that Robolectric reads, and generates the libraries' R classes.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/pins $t/generated-sources/r
mkdir -p $t/aar $t/pins/values $t/generated-sources/r $t/classes $t/assets $t/test-classes/com/android/tools
res=() pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
  if [ -d "$d/res" ]; then
    # aapt v1 knows neither <id name>, a format on an android: attr, nor "@id/" before "@+id/".
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
# aapt v1 needs attr first: every resource type that the libraries bring and the app's public.xml
# does not place is pinned here, away from the free slots 0x01-0x03.
pin() { echo "<public type=\"$1\" name=\"$2\" id=\"$3\"/>"; }
{
  echo '<resources>'
  pin anim abc_fade_in 0x7f0e0000
  pin animator fragment_close_enter 0x7f130000
  pin array exo_controls_playback_speeds 0x7f150000
  pin bool abc_action_bar_embed_tabs 0x7f050000
  pin font roboto_medium_numbers 0x7f090000
  pin integer abc_config_activityDefaultDur 0x7f0b0000
  pin interpolator btn_checkbox_checked_mtrl_animation_interpolator_0 0x7f0c0000
  pin plurals exo_controls_fastforward_by_amount_description 0x7f100000
  pin xml standalone_badge 0x7f140000
  echo '</resources>'
} > $t/pins/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $t/pins "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/app.ap_ -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The committed R classes are used in place of these two.
rm $t/generated-sources/r/com/example/myapplication1/R.java $t/generated-sources/r/androidx/recyclerview/R.java
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.example.myapplication1
PROPS
