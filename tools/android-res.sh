#!/bin/sh
# Called by exec-maven-plugin in generate-sources (see pom.xml).
#  1. stage src/main/java and stubs/ into target/staged
#  2. unpack every .aar that maven-dependency-plugin put into target/aar-main and target/aar-test,
#     their classes.jar (+ libs/*.jar) into target/classes resp. target/test-classes
#  3. run Debian's aapt over the app's res and every library's res: R.java for the app and each
#     library package (into target/staged), and the resource apk that Robolectric loads
set -eu
BASEDIR=$1
TARGET=$2
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

# Debian's aapt and the framework resources it links against
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ] || ! command -v unzip >/dev/null; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

cd "$TARGET"
rm -rf aar staged resources.ap_
mkdir -p aar classes test-classes staged tmp
cp -r "$BASEDIR/src/main/java/." staged/
[ -d "$BASEDIR/stubs" ] && cp -r "$BASEDIR/stubs/." staged/

RES_ARGS=""
PKGS=""
for scope in main test; do
  for f in aar-$scope/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar)
    d="$TARGET/aar/$n"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    if [ "$scope" = main ]; then dest=classes; else dest=test-classes; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$dest"
    done
    if [ "$scope" = main ]; then
      [ -d "$d/res" ] && RES_ARGS="$RES_ARGS -S $d/res"
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      case ":$PKGS:" in *":$p:"*) ;; *) PKGS="${PKGS:+$PKGS:}$p" ;; esac
    fi
  done
done

# the app's res first: the first -S wins; --auto-add-overlay lets library-only resources in
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" $RES_ARGS \
  --extra-packages "$PKGS" \
  -J "$TARGET/staged" \
  -F "$TARGET/resources.ap_"
