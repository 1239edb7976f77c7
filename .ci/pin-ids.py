#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each resource of src/main/res that the numeric id
classes of the code name (com.huawei.xs.component.*, com.huawei.xs.widget.LoginIds / StyleableIds,
com.lorvetix.vtalk.ResourceIds) to that number, so that aapt's R and those constants agree.
The build runs it before aapt; it prints the names that two classes give different numbers."""
import glob, os, re, sys
from xml.etree import ElementTree

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
SRC = 'src/main/java/'
CLASSES = glob.glob(SRC + 'com/huawei/xs/component/*.java') + [
    SRC + 'com/huawei/xs/widget/LoginIds.java', SRC + 'com/huawei/xs/widget/StyleableIds.java',
    SRC + 'com/lorvetix/vtalk/ResourceIds.java']
TYPES = {1: 'attr', 2: 'drawable', 3: 'layout', 4: 'anim', 5: 'xml', 6: 'raw', 7: 'id', 8: 'color',
         9: 'string', 10: 'dimen', 11: 'style', 12: 'array', 13: 'menu'}

def number(text):
    return int(text, 16) if text.lower().startswith('0x') else int(text)

pins, clashes = {}, []
def pin(rtype, name, value):
    key = (rtype, name)
    if pins.get(key, value) != value:
        clashes.append('%s/%s: 0x%08x and 0x%08x' % (rtype, name, pins[key], value))
        return
    pins[key] = value

for path in CLASSES:
    text = re.sub(r'/\*.*?\*/|//[^\n]*', '', open(path, encoding='utf-8').read(), flags=re.S)
    arrays = {m.group(1): [number(v) for v in re.findall(r'0x[0-9a-fA-F]+|\d+', m.group(2))]
              for m in re.finditer(r'int\s*\[\]\s*(\w+)\s*=\s*\{([^}]*)\}', text)}
    blank = set(re.findall(r'static\s+final\s+int\s+(\w+)\s*;', text))
    found = re.findall(r'static\s+final\s+int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', text)
    found += [(n, v) for n, v in re.findall(r'(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', text) if n in blank]
    for name, value in found:
        value = number(value)
        owner = next((a for a in sorted(arrays, key=len, reverse=True) if name.startswith(a + '_')), None)
        if owner is not None and value < len(arrays[owner]):
            pin('attr', name[len(owner) + 1:], arrays[owner][value])
        elif value >> 24 == 0x7f and (value >> 16 & 0xff) in TYPES:
            pin(TYPES[value >> 16 & 0xff], name, value)

present, in_values = {}, set()
def have(rtype, name):
    present.setdefault((rtype, name.replace('.', '_')), name)

for path in glob.glob('src/main/res/*/*'):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    base = os.path.basename(path).split('.')[0]
    if folder in ('layout', 'drawable', 'anim', 'raw', 'xml', 'menu', 'color', 'mipmap'):
        have(folder, base)
    if not path.endswith('.xml') or base == 'public':
        continue
    content = open(path, encoding='utf-8').read()
    for name in re.findall(r'@\+id/(\w+)', content):
        have('id', name)
    if folder != 'values':
        continue
    for node in ElementTree.parse(path).getroot():
        tag = node.tag
        if tag == 'declare-styleable':
            for attr in node.findall('attr'):
                if ':' not in attr.get('name'):
                    have('attr', attr.get('name'))
            continue
        if tag == 'item':
            tag = node.get('type')
        elif tag in ('string-array', 'integer-array'):
            tag = 'array'
        if tag and node.get('name'):
            have(tag, node.get('name'))
            in_values.add((tag, node.get('name')))

# Resources the classes don't name get the numbers after the named ones, so that every type keeps
# the type number of those classes (aapt would give an unpinned type the next free one).
EXTRA = ['bool', 'integer', 'plurals', 'fraction', 'mipmap', 'animator', 'interpolator', 'transition', 'font']
type_no = {t: n for n, t in TYPES.items()}
type_no.update({t: 14 + i for i, t in enumerate(EXTRA)})
used, ids = {}, {}
for (rtype, name), value in sorted(pins.items(), key=lambda p: p[1]):
    if (rtype, name) in present:
        if value in used:
            clashes.append('0x%08x: %s and %s/%s' % (value, used[value], rtype, name))
            continue
        used[value] = rtype + '/' + name
        ids[(rtype, name)] = value
for (rtype, name) in sorted(present):
    if (rtype, name) not in ids and rtype in type_no:
        base = 0x7f000000 | type_no[rtype] << 16
        taken = [v for (t, n), v in pins.items() if t == rtype] + [v for v in used if v & 0xffff0000 == base]
        value = max(taken) + 1 if taken else base
        used[value] = rtype + '/' + name
        ids[(rtype, name)] = value

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Written by .ci/pin-ids.py from the numeric id classes of the code: do not edit. -->',
         '<resources>']
for (rtype, name), value in sorted(ids.items(), key=lambda p: p[1]):
    if rtype == 'id' and (rtype, name) not in in_values:  # aapt wants a pinned id defined in values, not only as @+id
        lines.append('    <item type="id" name="%s" />' % name)
    lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (rtype, present[(rtype, name)], value))
lines.append('</resources>')
out = 'src/main/res/values/public.xml'
text = '\n'.join(lines) + '\n'
if not os.path.exists(out) or open(out, encoding='utf-8').read() != text:
    open(out, 'w', encoding='utf-8').write(text)
for clash in clashes:
    print('pin-ids: not pinned, ' + clash, file=sys.stderr)
