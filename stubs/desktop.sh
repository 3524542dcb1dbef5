#!/bin/sh
# Stand-in for the desktop's browser and mail client (host programs these machines lack); it
# opens nothing. "desktop.sh COMMAND..." runs COMMAND in a D-Bus session with this script as
# the default handler for http, https and mailto links. Called as that handler
# ("desktop.sh --open URI") it appends the link to the file named by $DESKTOP_LINKS and prints it.
if [ "$1" = --open ]; then
    echo "$2" >> "$DESKTOP_LINKS"
    echo "$2"
    exit 0
fi
dir=$(mktemp -d)
export XDG_DATA_HOME="$dir/data" XDG_CONFIG_HOME="$dir/config"
export DESKTOP_LINKS="${DESKTOP_LINKS:-$dir/links}"
mkdir -p "$XDG_DATA_HOME/applications" "$XDG_CONFIG_HOME"
cat > "$XDG_DATA_HOME/applications/desktop-stand-in.desktop" <<END
[Desktop Entry]
Type=Application
Name=Desktop stand-in
Exec=$(readlink -f "$0") --open %u
MimeType=x-scheme-handler/http;x-scheme-handler/https;x-scheme-handler/mailto;
END
printf '[Default Applications]\n' > "$XDG_CONFIG_HOME/mimeapps.list"
for scheme in http https mailto; do
    echo "x-scheme-handler/$scheme=desktop-stand-in.desktop" >> "$XDG_CONFIG_HOME/mimeapps.list"
done
dbus-run-session -- "$@"
status=$?
rm -rf "$dir"
exit $status
