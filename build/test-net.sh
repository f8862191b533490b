#!/usr/bin/env bash
# Settings that point the app's JVM at the stand-in server on this machine (no app code changes):
# a hosts file mapping every host the app calls to 127.0.0.1, and a self-signed certificate whose
# SANs name those hosts (server keystore + client truststore), made fresh at build time.
set -euo pipefail
d="target/test-net"; rm -rf "$d"; mkdir -p "$d"
hosts="auth.exam-portal.example stapi.exam-portal.example shopapi.exam-portal.example wsa.exam-portal.example
www.exam-portal.example schedule.media-services.example mshopadmin.media-services.example www.portal.example
www.shop.example shopapi.example content.example sms-gateway.example checksum.example www.pdf995.com
cdn.quizhost.example ostcdn.testportal.example www.coaching-portal.example"
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "127.0.0.1 $h"; done; } > "$d/hosts"
san="dns:localhost,ip:127.0.0.1"; for h in $hosts; do san="$san,dns:$h"; done
keytool -genkeypair -keystore "$d/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit \
  -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
  -ext "SAN=$san" -noprompt 2>/dev/null
keytool -exportcert -keystore "$d/server.p12" -storepass changeit -alias server -file "$d/server.cer" 2>/dev/null
keytool -importcert -keystore "$d/truststore.p12" -storetype PKCS12 -storepass changeit -alias server \
  -file "$d/server.cer" -noprompt 2>/dev/null
