# Compiles the app's resources and each AAR's (app first) into R.java and a resources apk with
# Debian's aapt, and unzips each AAR's classes.jar into target/classes for the class paths.
set -e
cd target
mkdir -p r classes
res="-S ../src/main/res"
for aar in aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && res="$res -S $dir/res"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res -J r -F resources.ap_ \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat
