#!/usr/bin/env bash
# Starts the app on the device stand-in (host.Launcher): builds it, then takes actions from
# standard input, one per line. Run from anywhere: bash stubs/device/start.sh < actions.txt
set -e
cd "$(dirname "$0")/../.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djava.io.tmpdir=target/tmp \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" host.Launcher
