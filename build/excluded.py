#!/usr/bin/env python3
"""Finds which files under src/main/java compile now and brings the build's lists up to date.

Compiles the tree with javac against the Maven class path (run `mvn generate-sources` first), leaving
out each file that fails until the rest compiles, then rewrites the compiler plugin's <excludes> in
pom.xml and the README's "Left out of the build" section, naming for each left-out file the missing
types that stop it. Run from the repo root: python3 build/excluded.py
"""
import os
import re
import subprocess
import tempfile

ROOT = "src/main/java/"


def classpath():
    out = os.path.join(tempfile.gettempdir(), "ixmezo-cp.txt")
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + out,
                    "-Dmdep.includeScope=compile"], check=True, stdout=subprocess.DEVNULL)
    return open(out).read().strip() + ":target/classes"


def javac(cp, sources, out):
    listing = os.path.join(out, "sources.txt")
    open(listing, "w").write("\n".join(sources))
    r = subprocess.run(["javac", "-nowarn", "-source", "1.8", "-target", "1.8", "-encoding", "UTF-8",
                        "-proc:none", "-Xmaxerrs", "100000", "-d", out, "-cp", cp, "@" + listing],
                       capture_output=True, text=True)
    return r.returncode, r.stderr


def main():
    cp = classpath()
    found = subprocess.run(["find", ROOT, "target/generated-sources/r", "stubs", "-name", "*.java"],
                           capture_output=True, text=True).stdout.split()
    left_out, why = set(), {}
    with tempfile.TemporaryDirectory() as out:
        while True:
            rc, err = javac(cp, [s for s in found if s not in left_out], out)
            if rc == 0:
                break
            failing, path, reason = set(), None, None
            for line in err.splitlines() + ["x.java:0: error: end"]:
                head = re.match(r"^(\S+\.java):\d+: error: (.*)", line)
                sym = re.match(r"^  symbol: +(?:class|variable|method) (\S+)", line)
                if sym and path:
                    reason = sym.group(1)
                if not head:
                    continue
                if path and path not in left_out:
                    why.setdefault(path, [])
                    if reason not in why[path] and len(why[path]) < 4:
                        why[path].append(reason)
                path, reason = head.group(1), head.group(2)
                if path == "x.java":
                    break
                if not path.startswith(ROOT):
                    raise SystemExit(err[-4000:])
                failing.add(path)
                pkg = re.match(r"package (\S+) does not exist", reason)
                reason = pkg.group(1) if pkg else reason
            if not failing - left_out:
                raise SystemExit(err[-4000:])
            left_out |= failing
    rel = sorted(p[len(ROOT):] for p in left_out)
    pom = open("pom.xml").read()
    lines = "".join("            <exclude>%s</exclude>\n" % p for p in rel)
    pom = re.sub(r"<excludes>.*?</excludes>", "<excludes>\n" + lines + "          </excludes>", pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    readme = open("README.md").read()
    head = readme.split("## Left out of the build")[0]
    body = ["## Left out of the build", "",
            "These first-commit files don't compile yet; each line names what stops it (a missing type, or "
            "another left-out file it needs). `python3 build/excluded.py` brings this list and pom.xml's "
            "`<excludes>` up to date.", ""]
    body += ["- `%s`: %s" % (p, ", ".join(why.get(ROOT + p, ["needs another left-out file"]))) for p in rel]
    if not rel:
        body[2:] = ["None: every first-commit file compiles and is in the build."]
    open("README.md", "w").write(head + "\n".join(body) + "\n")
    print("%d files left out" % len(rel))


if __name__ == "__main__":
    main()
