#!/bin/bash
set -e
M=~/.m2/apache-maven-3.9.9 Z=~/.m2/repository/org/apache/maven/apache-maven/3.9.9/apache-maven-3.9.9-bin.zip
[ -f $Z ] || (cd / && mvn -B -q dependency:get -Dartifact=org.apache.maven:apache-maven:3.9.9:zip:bin -Dtransitive=false)
[ -x $M/bin/mvn ] || unzip -qo $Z -d ~/.m2
cd "$(dirname "$0")"
xvfb-run -a $M/bin/mvn -B -Dosgi.platform=gtk.linux.$(uname -m) "${@:-verify}"
