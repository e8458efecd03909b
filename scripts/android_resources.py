#!/usr/bin/env python3
"""Build step for the Android parts that Maven can't do by itself (run by exec-maven-plugin at
generate-sources): unpack the AARs' classes, make R with Debian's aapt, and give each library the R
class it reads at run time. Usage: android_resources.py <basedir>"""
import os, re, subprocess, sys, zipfile

base = sys.argv[1]
target = os.path.join(base, 'target')
aars_main = os.path.join(target, 'aars', 'main')
aars_all = os.path.join(target, 'aars', 'all')
unpacked = os.path.join(target, 'aar-unpacked')
gen = os.path.join(target, 'generated-sources', 'aapt')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
framework = '/usr/share/android-framework-res/framework-res.apk'


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry.startswith('res/') or entry in ('AndroidManifest.xml', 'R.txt'):
                z.extract(entry, out)
            elif entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(z.open(entry)) as jar:
                    for member in jar.namelist():
                        if not member.endswith('/') and member != 'META-INF/MANIFEST.MF':
                            jar.extract(member, classes_dir)
    values = os.path.join(out, 'res')
    for root, _, files in os.walk(values):
        for f in files:
            if root.split(os.sep)[-1].startswith('values') and f.endswith('.xml'):
                path = os.path.join(root, f)
                text = open(path, encoding='utf-8').read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                fixed = re.sub(r'<attr name="android:lStar"\s*/>', '', fixed)
                if fixed != text:
                    open(path, 'w', encoding='utf-8').write(fixed)
    return out


def main():
    main_names = set(os.listdir(aars_main)) if os.path.isdir(aars_main) else set()
    all_names = sorted(os.listdir(aars_all)) if os.path.isdir(aars_all) else []
    libs = []
    for n in all_names:
        classes = os.path.join(target, 'classes' if n in main_names else 'test-classes')
        os.makedirs(classes, exist_ok=True)
        libs.append(unpack(os.path.join(aars_all, n), classes))
    os.makedirs(gen, exist_ok=True)
    symbols = os.path.join(target, 'aapt')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-S', os.path.join(base, 'src', 'main', 'res')]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            cmd += ['-S', os.path.join(lib, 'res')]
    cmd += ['-I', framework, '-J', gen, '--output-text-symbols', symbols,
            '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    app_values = {}
    for line in open(os.path.join(symbols, 'R.txt'), encoding='utf-8'):
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        app_values[(rtype, name)] = (kind, value)
    done = set()
    for lib in libs:
        rtxt, man = os.path.join(lib, 'R.txt'), os.path.join(lib, 'AndroidManifest.xml')
        if not os.path.isfile(rtxt) or not os.path.isfile(man) or os.path.getsize(rtxt) == 0:
            continue
        package = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
        if package in done or package == 'com.velrovan.czechbible':
            continue
        done.add(package)
        types = {}
        for line in open(rtxt, encoding='utf-8'):
            parts = line.rstrip('\n').split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in app_values:
                types.setdefault(parts[1], []).append(parts[2])
        out = [f'package {package};', 'public final class R {']
        for rtype, names in sorted(types.items()):
            out.append(f'  public static final class {rtype} {{')
            for name in names:
                kind, value = app_values[(rtype, name)]
                java_type = 'int[]' if kind == 'int[]' else 'int'
                out.append(f'    public static final {java_type} {name} = {value};')
            out.append('  }')
        out.append('}')
        folder = os.path.join(gen, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')


main()
